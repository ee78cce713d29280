package ru.zallalio.fragment.screen;

import app.ui.fragment.BaseToolbarFragment;

/**
 * Declares no members. All behaviour comes from BaseToolbarFragment, with nothing overridden.
 */
public class ScreenFragmentROld
extends BaseToolbarFragment
{
}

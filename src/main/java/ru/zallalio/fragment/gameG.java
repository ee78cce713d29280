package ru.zallalio.fragment;

import app.ui.fragment.SearchToolbarFragment;

/**
 * Declares no members; all behaviour comes from SearchToolbarFragment.
 */
public class gameG extends SearchToolbarFragment {
}

package app.ui;

import androidx.appcompat.widget.Toolbar;

/**
 * An activity that hands its toolbar to the fragments it hosts.
 */
public interface ToolbarHost {

    Toolbar getToolbar();
}

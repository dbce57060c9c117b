package app.ui.binding;

/**
 * The toolbar included in MainDrawerBinding's layout; that binding reads none of its views.
 */
public final class ToolbarBinding {
}

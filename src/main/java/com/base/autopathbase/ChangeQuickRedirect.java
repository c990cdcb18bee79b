package com.base.autopathbase;

/**
 * Hot-patch redirect that a patch would install into a class's {@code changeQuickRedirect} field.
 * No patch is shipped, so nothing assigns one.
 */
public interface ChangeQuickRedirect {
}

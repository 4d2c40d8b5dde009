/*
 * Holds the signed-in flag and optional user id parsed from cached JSON.
 */
package com.dalrera.dalrera_super_app.widgets

data class WidgetAuthState(
    val isAuthenticated: Boolean,
    val userId: String?
)

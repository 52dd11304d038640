/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.caltelin.app.notifications.models.request;

class Dummy {
}

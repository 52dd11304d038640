/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.notifications.models.request;

class Dummy {
}

/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.login.model.request;

class Dummy {
}

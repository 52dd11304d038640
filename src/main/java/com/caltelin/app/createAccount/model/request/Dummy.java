/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.createAccount.model.request;

class Dummy {
}

/*
 * Empty package-private class declaring no fields or methods.
 */
package com.caltelin.app.createAccount.model.request;

class Dummy {
}

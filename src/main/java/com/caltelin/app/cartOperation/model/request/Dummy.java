/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.cartOperation.model.request;

class Dummy {
}

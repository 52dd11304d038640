/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.caltelin.app.addreess.model.request;

class Dummy {
}

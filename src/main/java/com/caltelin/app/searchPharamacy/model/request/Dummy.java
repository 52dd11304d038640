/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caltelin.app.searchPharamacy.model.request;

class Dummy {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caltelin.app.searchPharamacy.addPharmacy.model.request;

class Dummy {
}

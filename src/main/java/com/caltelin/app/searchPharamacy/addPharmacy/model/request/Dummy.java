/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.searchPharamacy.addPharmacy.model.request;

class Dummy {
}

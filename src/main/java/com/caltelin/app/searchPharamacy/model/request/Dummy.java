/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.searchPharamacy.model.request;

class Dummy {
}

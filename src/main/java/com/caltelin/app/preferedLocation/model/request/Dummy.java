/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caltelin.app.preferedLocation.model.request;

class Dummy{
}

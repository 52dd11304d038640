/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caltelin.app.reviewOrder.model.request;

class Dummy {

}

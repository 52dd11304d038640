/*
 * Empty package-private class with no fields or methods; nothing in it runs.
 */
package com.caltelin.app.paymentMethod.model.request;

class Dummy {
}

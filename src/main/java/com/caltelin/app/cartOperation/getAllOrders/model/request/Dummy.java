/*
 * Empty package-private class with no members in the request-model package.
 */
package com.caltelin.app.cartOperation.getAllOrders.model.request;

class Dummy {
}

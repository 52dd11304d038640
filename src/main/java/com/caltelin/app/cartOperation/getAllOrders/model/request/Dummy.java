/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.cartOperation.getAllOrders.model.request;

class Dummy {
}

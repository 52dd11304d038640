/*
 * Empty package-private class with no members, fields or behaviour.
 */
package com.caltelin.app.home.checkOrderInCart.model.request;

class Dummy {
}

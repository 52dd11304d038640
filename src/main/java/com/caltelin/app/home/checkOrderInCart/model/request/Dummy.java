package com.caltelin.app.home.checkOrderInCart.model.request;

/**
 * Empty package-private placeholder with no members, unused by the files shown.
 */
class Dummy {
}

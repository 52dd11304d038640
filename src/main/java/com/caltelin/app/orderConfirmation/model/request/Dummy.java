package com.caltelin.app.orderConfirmation.model.request;

/**
 * Empty package-private class with no members; nothing in this package refers to it.
 */
class Dummy {
}

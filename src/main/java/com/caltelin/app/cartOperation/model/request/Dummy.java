/*
 * Empty package-private class with no members in this request-model package.
 */
package com.caltelin.app.cartOperation.model.request;

class Dummy {
}

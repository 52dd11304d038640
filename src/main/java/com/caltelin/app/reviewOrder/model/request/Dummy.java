/*
 * Empty package-private class with no members.
 */
package com.caltelin.app.reviewOrder.model.request;

class Dummy {

}

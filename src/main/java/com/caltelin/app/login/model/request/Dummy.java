/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.caltelin.app.login.model.request;

class Dummy {
}

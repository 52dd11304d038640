package com.caltelin.app.preferedLocation.model.request;

/**
 * Package-private with no members; nothing in this package depends on it.
 */
class Dummy{
}

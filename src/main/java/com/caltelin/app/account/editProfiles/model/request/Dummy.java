package com.caltelin.app.account.editProfiles.model.request;

/**
 * Empty package-private class with no members.
 */

class Dummy {
}

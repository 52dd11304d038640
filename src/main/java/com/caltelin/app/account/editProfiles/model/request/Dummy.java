package com.caltelin.app.account.editProfiles.model.request;

/**
 * Class for Dummy Request Model
 */

class Dummy {
}

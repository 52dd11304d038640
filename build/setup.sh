#!/usr/bin/env bash
# Installs what the build needs besides Maven: Debian's aapt and the framework resources it links against.
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res
fi

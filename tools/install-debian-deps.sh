#!/usr/bin/env bash
# Installs the Debian packages the build needs (aapt, framework-res, unzip, perl), only when missing.
set -euo pipefail
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[[ -f /usr/share/android-framework-res/framework-res.apk ]] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
command -v perl >/dev/null || missing+=(perl)
if (( ${#missing[@]} )); then
  apt-get update -q && apt-get install -y -q "${missing[@]}"
fi

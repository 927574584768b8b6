/*
 * Form load failure listener whose callback ignores every error it receives.
 */
package com.ww.ethiopiantv;

import errors.LoadError;

import userconsent.FormLoadFailureListener;

public final class NoOpFormListener implements FormLoadFailureListener {
      @Override
      public void onFormLoadFailed(LoadError error) {}
    }

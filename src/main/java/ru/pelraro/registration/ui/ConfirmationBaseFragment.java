/*
 * Adds error display to account-data fragments, using an ErrorContainer and a ScrollView found in
 * onViewCreated, so addError, removeErrors and showErrors need the view to exist. processErrors
 * has three outcomes. A null or empty list shows an unknown-error toast. If any error can be
 * handled by AbstractRegistrationFragment, the errors go back to the RegChooserResultReceiver
 * together with the account data and the subclass action. Otherwise showResErrors displays them.
 */
package ru.pelraro.registration.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.List;

import resources.IdRes;
import resources.StringRes;

import ru.pelraro.auth.BaseToolbarActivity;
import ru.pelraro.widget.ErrorContainer;

public abstract class ConfirmationBaseFragment extends BaseAccountDataFragment {
	private ErrorContainer mRegErrors;
	private ScrollView mScrollView;

	private void showUnknownError() {
		Toast.makeText(getActivity(), StringRes.unknown_error, Toast.LENGTH_SHORT).show();
	}

	protected void addError(String error) {
		mRegErrors.addError(error);
	}

	protected ErrorContainer getErrorsView(View root) {
		return (ErrorContainer) root.findViewById(IdRes.reg_errors);
	}

	protected abstract String getAction();

	/**
	 * Returns true at the first error that AbstractRegistrationFragment.canProcessError accepts;
	 * an empty list gives false.
	 */
	protected boolean needMoveToPreviousActivity(List<ErrorValue> list) {
		for (ErrorValue ev : list) {
			if (AbstractRegistrationFragment.canProcessError(ev)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRegErrors = getErrorsView(view);
		mScrollView = (ScrollView) view.findViewById(IdRes.scroll_view);

		((BaseToolbarActivity) getActivity()).initActionBar();
	}

	protected void processErrors(List<ErrorValue> errorList) {
		if (errorList == null || errorList.isEmpty()) {
			showUnknownError();
		} else {
			if (needMoveToPreviousActivity(errorList)) {
				// A single matching error sends the whole list back, including errors that would
				// not match on their own.
				getRegChooserResultReceiver().onChooseQuestionError(errorList, mAccountData, getAction());
			} else {
				showResErrors(errorList);
			}
		}
	}

	protected void removeErrors() {
		mRegErrors.clearErrors();
	}

	protected abstract void showResErrors(List<ErrorValue> errorList);

	protected void showErrors() {
		mRegErrors.show();
		// An empty Rect at the container's origin, with immediate set to false, makes the scroll
		// view scroll smoothly until the top of the error container is visible.
		mScrollView.requestChildRectangleOnScreen((View) mRegErrors, new Rect(), false);
	}
}

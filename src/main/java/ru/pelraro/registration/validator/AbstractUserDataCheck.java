/*
 * Adapts a UserDataValidator to ICheckable: onCheck validates an EditText's current text, passes
 * any error message to the subclass's addError and returns false, otherwise returns true.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.widget.EditText;

import ru.pelraro.registration.ui.ICheckable;
import ru.pelraro.util.log.Log;

public abstract class AbstractUserDataCheck implements ICheckable {

    private static final Log LOG = Log.getLog(AbstractUserDataCheck.class);

    private UserDataValidator validator;

    public AbstractUserDataCheck(UserDataValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean onCheck(EditText view) {
        UserDataValidator.Result result = validator.getValidationResult(view.getText().toString());
        if (result.isError()) {
            // The message is resolved through the subclass's getContext, which is called only when
            // validation fails.
            addError(result.getErrorMessage(getContext()));
            return false;
        }
        return true;
    }

    public abstract void addError(String msg);

    public abstract Context getContext();
}

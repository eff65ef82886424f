package authviews;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int firstNameField = R.id.firstNameField;
    public static final int lastNameField = R.id.lastNameField;
    public static final int birthdayField = R.id.birthdayField;
    public static final int firstNameInput = R.id.firstNameInput;
    public static final int lastNameInput = R.id.lastNameInput;
    public static final int birthdayInput = R.id.birthdayInput;
    public static final int firstNameEditText = R.id.firstNameEditText;
    public static final int lastNameEditText = R.id.lastNameEditText;
    public static final int birthdayEditText = R.id.birthdayEditText;
    public static final int firstFormGroup = R.id.firstFormGroup;
    public static final int secondFormGroup = R.id.secondFormGroup;
    public static final int birthdayEndButton = R.id.birthdayEndButton;
}

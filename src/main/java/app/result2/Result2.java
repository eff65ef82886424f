/*
 * Carries either a string value or a Throwable. Each constructor fills one field and nulls the
 * other, so a caller checks which getter is non-null.
 */
package app.result2;

public class Result2 {

    private final String value;
    private final Throwable error;

    public Result2 (String value){
        this.value = value;
        this.error = null;
    }

    public String getValue(){
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public Result2 (Throwable error){
        this.value = null;
        this.error = error;
    }
}

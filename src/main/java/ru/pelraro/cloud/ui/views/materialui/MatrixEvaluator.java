/*
 * Interpolates two matrices for an animator, moving each of the nine values linearly; for example,
 * start 1 and end 3 at fraction 0.25 give 1.5.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {

	float[] valuesStart = new float[9];
	float[] valuesEnd = new float[9];
	float[] valuesResult = new float[9];
	/**
	 * Reused on every call, so callers must copy the result to keep it.
	 */
	Matrix resultMatrix = new Matrix();

	@Override
	public Matrix evaluate(float v, Matrix matrix, Matrix matrix2) {
		matrix.getValues(valuesStart);
		matrix2.getValues(valuesEnd);
		for (int i = 0; i < 9; i++) {
			float diff = valuesEnd[i] - valuesStart[i];
			valuesResult[i] = valuesStart[i] + (diff * v);
		}
		resultMatrix.setValues(valuesResult);
		return resultMatrix;
	}
}

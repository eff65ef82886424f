package text.transform;

/**
 * Интерфейс преобразователя строк
 */
public interface TextTransformer {

	/**
	 * Может производить преобразования строк
	 * @param source исходная строка
	 * @return результирующая строка
	 */
	String transform(String source);
}

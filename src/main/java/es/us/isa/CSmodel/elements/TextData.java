/*
 * An ObjectData holding a String, which starts as null.
 */
package es.us.isa.CSmodel.elements;

public class TextData extends ObjectData<String> {

	public TextData(String elementName, GenericFeature parentFeature) {
		super(elementName, parentFeature);
	}

}

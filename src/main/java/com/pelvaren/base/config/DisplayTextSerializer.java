package com.pelvaren.base.config;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.pelvaren.base.anno.DisplayText;
import com.pelvaren.base.converter.Converter;

import java.io.IOException;

/**
 * Writes the value, then adds an extra text field beside it, produced by the converter bean named
 * in the annotation.
 */
public class DisplayTextSerializer extends JsonSerializer<Object> implements ContextualSerializer {
    private Class<?> cls;
    private String fieldName;
    private String[] group;

    /**
     * Jackson needs this no-arg form; createContextual then returns an instance with cls,
     * fieldName and group set.
     */
    public DisplayTextSerializer() {

    }

    public DisplayTextSerializer(Class<?> cls, String fieldName, String[] group) {
        this.cls = cls;
        this.fieldName = fieldName;
        this.group = group;
    }

    @Override
    public void serialize(Object o, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // The value must be written first: the extra field then follows it as a sibling in the
        // enclosing object.
        jsonGenerator.writeObject(o);
        if (o == null) return;
        if (!Converter.class.isAssignableFrom(cls)) return;
        // Jackson caches this serializer per property, so the thread's group is checked on each call.
        if (!ConvertGroupHolder.ifConvert(group)) return;
        // The converter is looked up on every call, so it must exist as a bean of exactly this
        // class.
        Converter<Object> converter = (Converter) ApplicationContextHolder.INSTANCE.getBean(cls);
        //追加一个显示文本字段，fieldName = 转换后的文本
        jsonGenerator.writeStringField(fieldName, converter.convert(o));
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider serializerProvider, BeanProperty beanProperty) throws JsonMappingException {
        if (beanProperty == null) return serializerProvider.findNullValueSerializer(null);
        DisplayText displayText = beanProperty.getAnnotation(DisplayText.class);
        if(displayText != null) {
            // The extra field is named property name plus suffix, e.g. "status" with suffix "Name"
            // gives "statusName".
            return new DisplayTextSerializer(displayText.converter(), beanProperty.getName() + displayText.suffix(),
                    displayText.group());
        }
        // If the annotation is absent, the property's ordinary serializer is used.
        return serializerProvider.findValueSerializer(beanProperty.getType(), beanProperty);
    }
}

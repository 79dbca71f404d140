/*
 * Maps between org.json objects and BaseModel subclasses by reflection over declared fields.
 * fromJson creates the model through its no-argument constructor and collects fields from the
 * class upward, stopping before BaseModel. Each field is filled from the key named by its
 * JsonField annotation, or else from the field name. Nested BaseModel fields and generic List
 * fields recurse through fromJson and fromJsonArray. toJson walks the same fields the other way,
 * using the same key rule.
 */
package com.garvator.liverecorder.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garvator.liverecorder.server.model.BaseModel;

public class JsonEntityMapper{
    public static <T extends BaseModel> T fromJson(Class<? extends BaseModel> cls, JSONObject jsonObj){
        // A null object, or a class that cannot be instantiated, yields null.
        if(jsonObj != null) {
            try {
                BaseModel entity = cls.newInstance();
                List<Field> allFields = getAllFields(cls);
                if (allFields != null && allFields.size() > 0) {
                    for (Field field : allFields) {
                        setFieldFromJson(field, jsonObj, entity);
                    }
                }
                // Unchecked cast: the caller's T must match cls, or a ClassCastException surfaces
                // where the result is assigned.
                return (T) entity;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static void setFieldFromJson(Field field, JSONObject jsonObj, Object entity){
        try {
            String key = field.getName();
            JsonField jsonField = field.getAnnotation(JsonField.class);
            if(jsonField != null){
               key = jsonField.name();
            }
            // An absent key or a JSON null leaves the field at its constructor value.
            if(jsonObj.has(key) && !jsonObj.isNull(key)) {
                Object jsonValue = jsonObj.opt(key);
                if (jsonValue != null) {
                    try {
                        Class fieldClass = field.getType();
                        field.setAccessible(true);
                        if(Long.class.isAssignableFrom(fieldClass)){
                            // Parsed from the value's text, so both 42 and "42" become 42L.
                            field.set(entity, Long.valueOf(jsonValue.toString()));
                        } else {
                            // True when the declared type is BaseModel itself or one of its
                            // subclasses.
                            if(BaseModel.class.isAssignableFrom(fieldClass)){
                                // The nested value is cast to JSONObject, so it must be a JSON
                                // object.
                                jsonValue = JsonEntityMapper.fromJson(fieldClass, (JSONObject)jsonValue);
                            } else if(fieldClass.isAssignableFrom(List.class)) {
                                //if the listField has genericType
                                Type fc = field.getGenericType();
                                // A raw List field gets no conversion; setting a JSONArray into it
                                // throws IllegalArgumentException, which is logged below.
                                if(fc instanceof ParameterizedType){
                                    ParameterizedType pt = (ParameterizedType) fc;
                                    Class fieldtype =(Class) pt.getActualTypeArguments()[0];
                                    jsonValue = JsonEntityMapper.fromJsonArray(fieldtype, (JSONArray)jsonValue);
                                }
                            }
                            // Other values go in as parsed. A mismatch, such as a number for a
                            // String field, throws IllegalArgumentException, which is logged
                            // below, and the field stays unset.
                            field.set(entity, jsonValue);
                        }
                    } finally {
                        // Runs even when set throws, restoring the accessibility flag.
                        field.setAccessible(false);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            Logger.e("IllegalAccessException:" + e.toString());
        } catch (IllegalArgumentException e) {
            Logger.e("IllegalArgumentException:" + e.toString());
        }
    }
    public static List<Field> getAllFields(Class<? extends BaseModel> clazz) {
        List<Field> fields= new ArrayList<>();
        // Stops once clazz is BaseModel or one of its supertypes, so BaseModel's own fields are
        // never read or written. Subclass fields come first in the list.
        while (clazz != null && !clazz.isInterface()
                && !clazz.isAssignableFrom(BaseModel.class)) {
            @SuppressWarnings("rawtypes")
            Field[] fieldArr=clazz.getDeclaredFields();
            fields.addAll(Arrays.asList(fieldArr));
            clazz = (Class<? extends BaseModel>) clazz.getSuperclass();
        }
        return fields;
    }

    public static List<? extends BaseModel> fromJsonArray(Class<? extends BaseModel> cls, JSONArray jsonArray){
        List<BaseModel> list = null;
        // A null array returns null, not an empty list.
        if(jsonArray != null){
            list = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i ++){
                try {
                    // A non-object element throws JSONException and is skipped, so the list can be
                    // shorter than the array.
                    list.add(fromJson(cls, jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("IllegalAccessException:" + e.toString());
                }
            }
        }
        return list;
    }
    public static JSONObject toJson(BaseModel entity){
        JSONObject result = new JSONObject();
        List<Field> allFields = getAllFields(entity.getClass());
        if(allFields != null && allFields.size() > 0) {
            for (Field field : allFields) {
                try {
                    String key = field.getName();
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    if(jsonField != null){
                        key = jsonField.name();
                    }
                    field.setAccessible(true);
                    // Android's JSONObject.put removes the key when the value is null, so null
                    // fields are left out of the result.
                    result.put(key, field.get(entity));
                    field.setAccessible(false);
                } catch (IllegalAccessException e) {
                    Logger.e("IllegalAccessException:" + e.toString());
                } catch (IllegalArgumentException e) {
                    Logger.e("IllegalArgumentException:" + e.toString());
                } catch (JSONException e) {
                    Logger.e("JSONException:" + e.toString());
                }
            }
        }
        return result;
    }
}

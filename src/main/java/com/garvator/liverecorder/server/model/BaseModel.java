/*
 * Makes every model Serializable and gives it a toString that returns the JSON JsonEntityMapper
 * builds from the object.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonEntityMapper;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    @Override
    public String toString() {
        return JsonEntityMapper.toJson(this).toString();
    }

}

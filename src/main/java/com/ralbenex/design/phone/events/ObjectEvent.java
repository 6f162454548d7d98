/*
 * Event carrying one untyped payload, with typed getters that return null instead of throwing when
 * the payload is absent or of another type.
 */
package com.ralbenex.design.phone.events;

import androidx.annotation.Nullable;

import com.ralbenex.design.widgets.base.BaseEvent;

import java.io.File;

public class ObjectEvent extends BaseEvent {

  private Object object;
  public ObjectEvent(int type) {
    super(type);
  }

  public ObjectEvent(int type, @Nullable Object object) {
    super(type);
    this.object = object;
  }


  public Integer getInt() {
    if(object == null || !(object instanceof  Integer)){
      return null;
    }
    return (Integer) object;
  }


  /**
   * Matches only a boxed Integer array; a payload of type int[] gives null.
   */
  public Integer[] getInts() {
    if(object == null || !(object instanceof  Integer[])){
      return null;
    }
    return (Integer[]) object;
  }

  public Object getObject() {
    return object;
  }

  public String getString() {
    if(object == null || !(object instanceof String)){
      return null;
    }
    return (String) object;
  }


  public File getValueToFile() {
    if (object == null || !(object instanceof File)) {
      return null;
    }
    return (File) object;
  }
}

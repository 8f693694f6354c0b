/*
 * Makes a Paint that can pass through Java serialization. Paint itself is not Serializable, so its
 * state is not saved by default. writeObject copies the current color and text size into fields
 * and writes them after the default fields. readObject reads them back in the same order, applies
 * them to the paint and turns anti-aliasing on again.
 */
package galmevex.autocam.editor.collage;

import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyPaint extends Paint implements Serializable {

  private static final long serialVersionUID = -2455397208601380474L;
  float textSize;
  int color;

  public MyPaint() {
    super.setAntiAlias(true);
  }

  public MyPaint(MyPaint other) {
    super(other);
    this.color = other.color;
    this.textSize = other.textSize;
    super.setAntiAlias(true);
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();

    // The fields are refreshed from the paint just before writing, because setColor or setTextSize
    // calls on the paint do not update them.
    this.color = super.getColor();
    this.textSize = super.getTextSize();

    oos.writeInt(this.color);
    oos.writeFloat(this.textSize);
  }

  private void readObject(ObjectInputStream ois) throws Exception {
    ois.defaultReadObject();

    // These must be read as an int and then a float, matching the order writeObject uses.
    this.color = ois.readInt();
    this.textSize = ois.readFloat();

    super.setColor(this.color);
    super.setTextSize(this.textSize);
    super.setAntiAlias(true);
  }
}

package DraleRa.Property;

import DraleRa.Helper;

/**
 * TagDialog listing the numeric and the Boolean tags: the types Helper.GetRange knows.
 */
public final class TagDialogNumericBool extends TagDialog {

  public TagDialogNumericBool(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
  }

  @Override
  boolean Accept(String Type) {
    return !"".equals(Helper.GetRange(Type, ""));
  }
}

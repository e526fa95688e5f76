package DraleRa.Property;

import DraleRa.Helper;

/**
 * TagDialog listing the numeric tags only: the types Helper.GetRange knows, less Boolean.
 */
public final class TagDialogNumericNoBool extends TagDialog {

  public TagDialogNumericNoBool(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
  }

  @Override
  boolean Accept(String Type) {
    return !"Boolean".equals(Type) && !"".equals(Helper.GetRange(Type, ""));
  }
}

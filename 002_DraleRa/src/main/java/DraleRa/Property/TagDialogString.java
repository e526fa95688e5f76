package DraleRa.Property;

/**
 * TagDialog listing only the tags of type "String".
 */
public final class TagDialogString extends TagDialog {

  public TagDialogString(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
  }

  @Override
  boolean Accept(String Type) {
    return "String".equals(Type);
  }
}

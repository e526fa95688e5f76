package DraleRa.Property;

/**
 * TagDialog listing only the tags of type "Time".
 */
public final class TagDialogTime extends TagDialog {

  public TagDialogTime(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
  }

  @Override
  boolean Accept(String Type) {
    return "Time".equals(Type);
  }
}

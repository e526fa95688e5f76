package DraleRa.Property;

/**
 * TagDialog listing only the tags of type "Date".
 */
public final class TagDialogDate extends TagDialog {

  public TagDialogDate(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
  }

  @Override
  boolean Accept(String Type) {
    return "Date".equals(Type);
  }
}

package app.feeds;

import javax.xml.stream.XMLStreamException;

/**
 * Objects that write themselves to the given writer; failures propagate as XMLStreamException.
 */
public interface XmlWritable {
  void writeTo(XmlStreamWriter paramXmlStreamWriter)
          throws XMLStreamException;
}

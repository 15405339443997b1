/*
 * Contract for objects that write themselves to a StAX XMLStreamWriter, passing its errors on.
 */
package app.feeds;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public interface XmlWritable {
  void writeTo(XMLStreamWriter writer)
          throws XMLStreamException;
}

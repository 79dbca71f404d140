-- Anonymous login over the legacy jabber:iq:auth (XEP-0078) that the app's Smack client sends
-- with SASL off: an empty set authenticates the session as a random node and binds a resource.
local st = require "util.stanza";
local sessionmanager = require "core.sessionmanager";
local uuid = require "util.uuid".generate;

module:hook("stream-features", function(event)
	if not event.origin.username then
		event.features:tag("auth", { xmlns = "http://jabber.org/features/iq-auth" }):up();
	end
end);

module:hook("stanza/iq/jabber:iq:auth:query", function(event)
	local session, stanza = event.origin, event.stanza;
	if session.type ~= "c2s_unauthed" or stanza.attr.type ~= "set" then
		session.send(st.error_reply(stanza, "cancel", "service-unavailable"));
		return true;
	end
	local resource = stanza.tags[1]:get_child_text("resource");
	sessionmanager.make_authenticated(session, uuid());
	local ok, err_type, err, err_msg = sessionmanager.bind_resource(session, resource);
	if not ok then
		session.send(st.error_reply(stanza, err_type, err, err_msg));
		return true;
	end
	local reply = st.reply(stanza);
	reply.attr.to = session.full_jid;
	session.send(reply);
	return true;
end);

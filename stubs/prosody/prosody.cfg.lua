-- Prosody, Debian's XMPP server, as the chat server of the app (chat.server.example:5222). stubs/servers runs it as
-- its own process with this file; its data, pid file and log go under the run dir $STUBS_RUN/prosody.
-- No certificate: the app's Smack connection logs in with SASL PLAIN over the plain stream.
local run = ENV_STUBS_RUN .. "/prosody"
plugin_paths = { ENV_STUBS_PROSODY }
data_path = run .. "/data"
pidfile = run .. "/prosody.pid"
log = { info = run .. "/prosody.log" }
daemonize = false

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
http_interfaces = { "127.0.0.1" }
http_ports = { 5280 }
https_ports = {}
http_default_host = "chat.server.example"
certificates = run

modules_enabled = { "roster", "saslauth", "disco", "ping", "http", "stubs" }
modules_disabled = { "s2s", "offline", "tls", "posix" }
authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

-- Accounts: made by mod_stubs from the seed data (teachers and parents: phone number, MD5 hex of the password).
stubs_seed = ENV_STUBS_SEED

VirtualHost "chat.server.example"
